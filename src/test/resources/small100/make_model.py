# Builds tiny.onnx (Debian's python3-onnx): inputs input_ids and decoder_input_ids (int64, [1, n]),
# output logits [1, m, 8] that score exactly one token a row: (decoder id + sum(input_ids) + 1) % 8.
import onnx
from onnx import TensorProto, helper

nodes = [
    helper.make_node("ReduceSum", ["input_ids"], ["total"], keepdims=1, axes=[1]),
    helper.make_node("Add", ["decoder_input_ids", "total"], ["shifted"]),
    helper.make_node("Add", ["shifted", "one"], ["next"]),
    helper.make_node("Mod", ["next", "depth"], ["token"]),
    helper.make_node("OneHot", ["token", "depth", "values"], ["logits"], axis=-1),
]
graph = helper.make_graph(
    nodes, "tiny",
    [helper.make_tensor_value_info("input_ids", TensorProto.INT64, [1, "n"]),
     helper.make_tensor_value_info("decoder_input_ids", TensorProto.INT64, [1, "m"])],
    [helper.make_tensor_value_info("logits", TensorProto.FLOAT, [1, "m", 8])],
    [helper.make_tensor("one", TensorProto.INT64, [], [1]),
     helper.make_tensor("depth", TensorProto.INT64, [], [8]),
     helper.make_tensor("values", TensorProto.FLOAT, [2], [0.0, 1.0])])
model = helper.make_model(graph, opset_imports=[helper.make_opsetid("", 12)])
model.ir_version = 7
onnx.checker.check_model(model)
onnx.save(model, __file__.replace("make_model.py", "tiny.onnx"))
